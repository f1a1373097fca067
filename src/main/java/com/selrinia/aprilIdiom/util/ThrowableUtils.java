/*
 * Turns a throwable and its cause chain into one text block. getStackTraceString walks the chain
 * and renders each throwable's frames with getStackTraceLines. removeCommonFrames then trims the
 * frames an inner throwable shares with its wrapper, and all lines are joined with the platform
 * line separator.
 */
package com.selrinia.aprilIdiom.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ThrowableUtils {

    private static final String LINE_SEPARATOR = System
            .getProperty("line.separator");

    /**
     * 获取异常的栈信息
     *
     * @param throwable e
     * @return 异常信息拼接字符串
     */
    public static String getStackTraceString(Throwable throwable) {
        List<Throwable> convertedThrowables = new ArrayList<>();
        Throwable throwableCopy = throwable;
        // The contains check stops the walk if a cause chain loops back to a throwable already
        // seen.
        while (throwableCopy != null
                && !convertedThrowables.contains(throwableCopy)) {
            convertedThrowables.add(throwableCopy);
            throwableCopy = throwableCopy.getCause();
        }
        int size = convertedThrowables.size();
        List<String> lines = new ArrayList<>();
        List<String> nextTrace = getStackTraceLines(convertedThrowables.get(size - 1));
        // Walks from the deepest cause, last in the list, out to the throwable passed in. For A
        // caused by B, the list is [A, B]: B's header and frames come first, then " Caused by: A"
        // with A's frames.
        for (int i = size; --i >= 0; ) {
            List<String> stacktrace = nextTrace;
            if (i != 0) {
                nextTrace = getStackTraceLines(convertedThrowables.get(i - 1));
                // Each trace is trimmed against the next one outward before it is added, so the
                // outermost trace (i == 0) is kept whole.
                removeCommonFrames(stacktrace, nextTrace);
            }
            if (i == size - 1) {
                lines.add(convertedThrowables.get(i).toString());
            } else {
                lines.add(" Caused by: "
                        + convertedThrowables.get(i).toString());
            }
            lines.addAll(stacktrace);
        }

        StringBuilder sb = new StringBuilder();
        for (String item : lines) {
            sb.append(item);
            sb.append(LINE_SEPARATOR);
        }
        return sb.toString();
    }

    private static List<String> getStackTraceLines(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        String stacktrace = sw.toString();
        // StringTokenizer splits on each separator character and drops empty tokens, so a
        // two-character separator leaves no blank lines.
        StringTokenizer st = new StringTokenizer(stacktrace, LINE_SEPARATOR);
        List<String> frames = new ArrayList<>();
        // Keeps the first run of lines that pass the frame test and stops at the first failing
        // line after that run, dropping anything printed later.
        boolean traceStarted = false;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            int at = token.indexOf("");
            if (at != -1 && token.substring(0, at).trim().isEmpty()) {
                frames.add(token);
                traceStarted = true;
            } else if (traceStarted) {
                break;
            }
        }
        return frames;
    }

    private static void removeCommonFrames(List<String> causeFrames, List<String> wrapperFrames) {
        // Compares both lists from the bottom frame upward, depth by depth, and removes a cause
        // frame that equals the wrapper frame at the same depth. Example: cause [a, b, main] and
        // wrapper [c, main] lose main; b and c differ, giving [a, b].
        int causeFrameIndex = causeFrames.size() - 1;
        int wrapperFrameIndex = wrapperFrames.size() - 1;
        while (causeFrameIndex >= 0 && wrapperFrameIndex >= 0) {
            String causeFrame = causeFrames.get(causeFrameIndex);
            String wrapperFrame = wrapperFrames.get(wrapperFrameIndex);
            if (causeFrame.equals(wrapperFrame)) {
                causeFrames.remove(causeFrameIndex);
            }
            // Both indices move even when frames differ, so the comparison continues past the
            // first mismatch.
            causeFrameIndex--;
            wrapperFrameIndex--;
        }
    }

}
