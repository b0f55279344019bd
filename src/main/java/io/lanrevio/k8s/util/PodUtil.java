/*
 * Formats pod ages and flags pods that restart too often.
 */
package io.lanrevio.k8s.util;

public class PodUtil {

    public static String calculateAge(long totalSeconds) {
        long seconds = (totalSeconds % 60);
        long minutes = (totalSeconds % 3600) / 60;
        long hours = (totalSeconds % 86400) / 3600;
        // 90061 gives "1d 1h 1m 1s"; zero parts are dropped, so 0 gives "".
        long days = (totalSeconds / 86400);

        String time = "";
        time += (days > 0 ? days + "d " : "");
        time += (hours > 0 ? hours + "h " : "");
        time += (minutes > 0 ? minutes + "m " : "");
        time += (seconds > 0 ? seconds + "s" : "");

        return time;
    }

    public static String healthy(long creationTime, int restarts, String cStatus) {
        long nowInMillis = System.currentTimeMillis();
        long ageInHours = (nowInMillis - creationTime) / 3600000;
        // Under one hour of age the divisor is 0, so any restarts give Infinity and return
        // Crashing, while zero restarts give NaN and return cStatus.
        return ((double) restarts/ageInHours) >= 0.08 ? "Crashing" : cStatus;
    }
}
