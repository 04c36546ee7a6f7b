package app.playback;

public class RingtoneInfo {
    public int duration;
    public String title;
    public int sortOrder;

    /**
     * Argument order is title, duration, sort order, unlike field order.
     */
    public RingtoneInfo(String t, int d, int c) {
        title = t;
        duration = d;
        sortOrder = c;
    }
}
