/*
 * Holds one library row for greenDAO. The private fields without @Transient are the stored
 * columns, and the long constructor takes exactly those, in declaration order, so a row built by
 * it starts with its list state at default values. Every other member is a getter or setter over
 * those same fields, so writing through any alias changes what all its siblings return;
 * setSaveTime, for instance, also moves the time the lists sort by. Only getHas_read and
 * setHas_read derive anything, by mapping a read flag onto last_open_time.
 */
package unnamed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One row of the file library (table FILE_BEAN, see com.elmemex.base.db.gen.FileBeanDao): an audio
 * file or a folder. AudioFile is the same class under another name.
 *
 * The persisted fields are named as the DAO's Properties name them (Folder_id, Is_folder,
 * File_name...). The screens read them in several spellings (file_name, fileName, name,
 * getFileName()...); each spelling is a getter/setter pair over the one field below.
 * A folder has is_folder = true; a file inside a folder has folder_id = that folder's file_id,
 * a file at the top level has folder_id 0.
 */
@Entity
public class FileBean {

    /**
     * Null for a new row; with autoincrement, greenDAO gives it the next id when the row is
     * inserted.
     */
    @Id(autoincrement = true)
    private Long file_id;
    private String file_name;
    private String file_path;
    private long file_size;
    /**
     * A primitive long, so it can never be null and 0 is the only "no folder" value.
     */
    private long folder_id;
    private boolean is_folder;
    /** Creation / last-modified time of the file in ms; the time the lists sort and show by. */
    private long create_time;
    /** When the user last opened the row in ms; 0 = never opened (the list shows an unread dot). */
    private long last_open_time;
    /** Length in ms. */
    private long duration;
    /** Where the row came from (2 recorded to text, 5 extracted from video, 7 cut, 8 split, 9 converted...). */
    private int file_type;
    private String md5;
    /** Upload key of the audio. */
    private String key;
    /** URL of the uploaded audio / exported result. */
    private String url;
    private String video_path;
    /** The transcription: TextBean as JSON; null = not transcribed yet. */
    private String text_json;
    /** Id of a running transcription task. */
    private String task_id;

    // list state, not stored
    @Transient
    private boolean selected;
    /**
     * One int for three meanings: getPlayState, getState and getSelectState all read it, so a
     * value written as select state is also seen as play state.
     */
    @Transient
    private int play_state;
    /**
     * Not stored, so a row built from the constructors has null here until something sets it.
     */
    @Transient
    private String mp3_path;

    /**
     * Lets code build a row field by field; file_id stays null until the row is inserted.
     */
    public FileBean() {
    }

    /**
     * Takes the persisted fields only; selected, play_state and mp3_path keep their defaults
     * (false, 0, null).
     */
    public FileBean(Long file_id, String file_name, String file_path, long file_size, long folder_id,
            boolean is_folder, long create_time, long last_open_time, long duration, int file_type,
            String md5, String key, String url, String video_path, String text_json, String task_id) {
        this.file_id = file_id;
        this.file_name = file_name;
        this.file_path = file_path;
        this.file_size = file_size;
        this.folder_id = folder_id;
        this.is_folder = is_folder;
        this.create_time = create_time;
        this.last_open_time = last_open_time;
        this.duration = duration;
        this.file_type = file_type;
        this.md5 = md5;
        this.key = key;
        this.url = url;
        this.video_path = video_path;
        this.text_json = text_json;
        this.task_id = task_id;
    }

    // id
    public Long getFile_id() { return file_id; }
    public void setFile_id(Long file_id) { this.file_id = file_id; }
    public Long getFileId() { return file_id; }
    public void setFileId(Long fileId) { this.file_id = fileId; }

    // name
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    /**
     * getFile_name, getFileName and getName all read file_name; any of the three setters renames
     * the row.
     */
    public String getFileName() { return file_name; }
    public void setFileName(String fileName) { this.file_name = fileName; }
    public String getName() { return file_name; }
    public void setName(String name) { this.file_name = name; }

    // path
    public String getFile_path() { return file_path; }
    public void setFile_path(String file_path) { this.file_path = file_path; }
    public String getFilePath() { return file_path; }
    public void setFilePath(String filePath) { this.file_path = filePath; }
    /**
     * Three spellings, one path: setPath, setFilePath and setFile_path overwrite each other.
     */
    public String getPath() { return file_path; }
    public void setPath(String path) { this.file_path = path; }

    // size
    public long getFile_size() { return file_size; }
    public void setFile_size(long file_size) { this.file_size = file_size; }
    public long getFileSize() { return file_size; }
    public void setFileSize(long fileSize) { this.file_size = fileSize; }
    /**
     * getSize, getFileSize and getFile_size return the same long, so the size text the adapters
     * show follows whichever setter ran last.
     */
    public long getSize() { return file_size; }
    public void setSize(long size) { this.file_size = size; }

    // folder
    public long getFolder_id() { return folder_id; }
    public void setFolder_id(long folder_id) { this.folder_id = folder_id; }
    public long getFolderId() { return folder_id; }
    public void setFolderId(long folderId) { this.folder_id = folderId; }
    /**
     * getIs_folder and isFolder read one boolean; setFolder(true) turns the row into a folder that
     * other rows can point to through folder_id.
     */
    public boolean getIs_folder() { return is_folder; }
    public void setIs_folder(boolean is_folder) { this.is_folder = is_folder; }
    public boolean isFolder() { return is_folder; }
    public void setFolder(boolean folder) { this.is_folder = folder; }

    // time
    public long getCreate_time() { return create_time; }
    public void setCreate_time(long create_time) { this.create_time = create_time; }
    public long getCreateTime() { return create_time; }
    public void setCreateTime(long createTime) { this.create_time = createTime; }
    /**
     * All the time aliases (LastModified, ModifiedTime, UpdateTime, Save_time, SaveTime) use
     * create_time, so updating a row's modified time also changes its place in a time-sorted list.
     */
    public long getLastModified() { return create_time; }
    public void setLastModified(long lastModified) { this.create_time = lastModified; }
    public long getModifiedTime() { return create_time; }
    public void setModifiedTime(long modifiedTime) { this.create_time = modifiedTime; }
    public long getUpdateTime() { return create_time; }
    public void setUpdateTime(long updateTime) { this.create_time = updateTime; }
    public long getSave_time() { return create_time; }
    public void setSave_time(long save_time) { this.create_time = save_time; }
    public long getSaveTime() { return create_time; }
    public void setSaveTime(long saveTime) { this.create_time = saveTime; }

    // read state
    public long getLast_open_time() { return last_open_time; }
    public void setLast_open_time(long last_open_time) { this.last_open_time = last_open_time; }
    public long getLastOpenTime() { return last_open_time; }
    public void setLastOpenTime(long lastOpenTime) { this.last_open_time = lastOpenTime; }
    /**
     * Returns the raw open time, not a flag: 0 means never opened, and any other value is the time
     * the row was opened.
     */
    public long getReadState() { return last_open_time; }
    /**
     * Same field as last_open_time; writing a progress value through setRead_progress overwrites
     * the open time.
     */
    public long getRead_progress() { return last_open_time; }
    public void setRead_progress(long read_progress) { this.last_open_time = read_progress; }
    /**
     * Derived, not stored: true once last_open_time is non-zero.
     */
    public boolean getHas_read() { return last_open_time != 0; }
    /**
     * false resets the field to 0, so the row counts as unread again; true stamps the current time
     * only if the row was never opened, so an earlier open time is kept.
     */
    public void setHas_read(boolean has_read) {
        if (!has_read) last_open_time = 0;
        else if (last_open_time == 0) last_open_time = System.currentTimeMillis();
    }

    // media
    public long getDuration() { return duration; }
    /**
     * FileAdapter shows this value through TimeUtils.formatDuration.
     */
    public void setDuration(long duration) { this.duration = duration; }
    public int getFile_type() { return file_type; }
    public void setFile_type(int file_type) { this.file_type = file_type; }
    public int getFileType() { return file_type; }
    public void setFileType(int fileType) { this.file_type = fileType; }
    public int getType() { return file_type; }
    public void setType(int type) { this.file_type = type; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    // upload / transcription
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getVideo_path() { return video_path; }
    public void setVideo_path(String video_path) { this.video_path = video_path; }
    public String getVideoPath() { return video_path; }
    public void setVideoPath(String videoPath) { this.video_path = videoPath; }
    public String getText_json() { return text_json; }
    public void setText_json(String text_json) { this.text_json = text_json; }
    public String getTextJson() { return text_json; }
    public void setTextJson(String textJson) { this.text_json = textJson; }
    /**
     * getDataText and getContent also return text_json, the raw JSON string, not parsed text.
     */
    public String getDataText() { return text_json; }
    public void setDataText(String dataText) { this.text_json = dataText; }
    public String getContent() { return text_json; }
    public void setContent(String content) { this.text_json = content; }
    public String getTask_id() { return task_id; }
    public void setTask_id(String task_id) { this.task_id = task_id; }
    public String getTaskId() { return task_id; }
    public void setTaskId(String taskId) { this.task_id = taskId; }

    // list state
    public boolean isSelected() { return selected; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    /**
     * Checked and selected are one flag: ticking a row through setChecked also makes isSelected
     * true.
     */
    public boolean isChecked() { return selected; }
    public boolean getChecked() { return selected; }
    public void setChecked(boolean checked) { this.selected = checked; }
    public int getPlayState() { return play_state; }
    public void setPlayState(int playState) { this.play_state = playState; }
    public int getState() { return play_state; }
    public void setState(int state) { this.play_state = state; }
    public int getSelectState() { return play_state; }
    public void setSelectState(int selectState) { this.play_state = selectState; }
    public String getMp3Path() { return mp3_path; }
    public void setMp3Path(String mp3Path) { this.mp3_path = mp3Path; }
}
