package com.selrinia.aprilIdiom.dto;

public class GetInviteIdDTO {

    /** 邀请人 id，-1 表示没有 */
    public long data = -1;
}
