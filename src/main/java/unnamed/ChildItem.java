/*
 * Builds one voice entry from a DocumentFile. The constructor reads the name, uri, a path string
 * and the modified time once, and derives the chat tag and the year, month and day from them.
 * Everything except the selected, status and countingDown flags is final, so an entry never
 * changes its date or tag after scanning.
 */
package unnamed;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.util.Calendar;

/**
 * One scanned WeChat voice message (a .amr file), a row of the voice lists and of the floating
 * forward list.
 *
 * WeChat names a voice file "msg_" + 12 time digits + a 7-character mark of the chat partner + 7
 * more characters + ".amr" (34 characters). That partner mark is the item's tag: notes ("note_key")
 * and the "only this person" list go by it, so they cover every voice of one chat.
 */
public class ChildItem {
    /**
     * The name starts with 4 prefix characters and 12 time digits, so the mark begins at index 16
     * and ends before index 23, 7 characters long.
     */
    private static final int MARK_START = 16;
    private static final int MARK_END = 23;

    private final String name;
    private final Uri uri;
    private final String path;
    private final long time;
    private final String tag;
    private final int year;
    private final int month;
    private final int day;
    private boolean selected;
    private int status;
    private int countingDown;

    public ChildItem(DocumentFile file) {
        String fileName = file.getName();
        name = fileName == null ? "" : fileName;
        uri = file.getUri();
        path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        time = file.lastModified();
        // A name of any other length falls back to the name without its extension: "voice.amr"
        // gives "voice"; a name with no dot, or whose only dot is its first character, is used
        // whole.
        if (name.length() == 34) {
            tag = name.substring(MARK_START, MARK_END);
        } else {
            int dot = name.lastIndexOf('.');
            tag = dot > 0 ? name.substring(0, dot) : name;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, hence the +1; the day and month follow the device's
        // default time zone.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String getName() { return name; }

    /** The file's uri (a file uri, or a document uri of the granted tree). */
    public Uri getUri() { return uri; }

    /** A file path for a plain file, else the uri as a string (AudioConverter.toUri takes both). */
    public String getPath() { return path; }

    /** Last-modified time of the file in ms: when the voice arrived. */
    public long getTime() { return time; }

    public String getTag() { return tag; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    /** 1 while the voice plays, 0 otherwise. */
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    /** 1 while the floating list counts down before playing this voice. */
    public int getCountingDown() { return countingDown; }
    public void setCountingDown(int countingDown) { this.countingDown = countingDown; }

    /** Date of the voice; month 1-12. */
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
}
