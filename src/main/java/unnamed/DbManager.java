package unnamed;

import com.elmemex.base.BaseApplication;
import com.elmemex.base.db.gen.DaoMaster;
import com.elmemex.base.db.gen.DaoSession;

/**
 * Opens the file-library database (greenDAO, SQLite file "tecordtotext.db") on first use, with the
 * application context, so no screen has to initialise it.
 * Every accessor below hands out the same FileDaoUtils; the screens use different names for it.
 */
public class DbManager {
    private static final String DB_NAME = "tecordtotext.db";

    public static final DbManager instance = new DbManager();

    private static DaoSession daoSession;

    private final FileDaoUtils fileDaoUtils = new FileDaoUtils();

    public static DbManager getInstance() {
        return instance;
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.appContext, DB_NAME) {
            };
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public FileDaoUtils getFileDaoUtils() {
        return fileDaoUtils;
    }

    public FileDaoUtils getFileDao() {
        return fileDaoUtils;
    }

    public FileDaoUtils fileDao() {
        return fileDaoUtils;
    }

    public FileDaoUtils getFileBeanDao() {
        return fileDaoUtils;
    }

    public FileDaoUtils getFileHelper() {
        return fileDaoUtils;
    }

    public FileDaoUtils getAudioDao() {
        return fileDaoUtils;
    }

    public FileDaoUtils getDao() {
        return fileDaoUtils;
    }
}
