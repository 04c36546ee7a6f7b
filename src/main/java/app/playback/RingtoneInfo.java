package app.playback;

public class RingtoneInfo {
    public int icon;
    public String title;
    public int rawId;

    /**
     * Argument order is title, icon, raw id, unlike field order.
     */
    public RingtoneInfo(String title, int icon, int rawId) {
        this.title = title;
        this.icon = icon;
        this.rawId = rawId;
    }
}
