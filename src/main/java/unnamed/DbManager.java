/*
 * A single DbManager holds the shared FileDaoUtils, while the greenDAO session sits in a static
 * field that a synchronized getter opens lazily. The first caller, on whatever thread, pays the
 * cost of creating or opening the database file, and every later caller shares that one session.
 */
package unnamed;

import com.elmemex.base.BaseApplication;
import com.elmemex.base.db.gen.DaoMaster;
import com.elmemex.base.db.gen.DaoSession;

/**
 * Opens the file-library database (greenDAO, SQLite file "tecordtotext.db") on first use, with the
 * application context, so no screen has to initialise it.
 * getFileDaoUtils and getFileDao hand out the same FileDaoUtils.
 */
public class DbManager {
    private static final String DB_NAME = "tecordtotext.db";

    private static final DbManager instance = new DbManager();

    private static DaoSession daoSession;

    private final FileDaoUtils fileDaoUtils = new FileDaoUtils();

    public static DbManager getInstance() {
        return instance;
    }

    /**
     * synchronized keeps two threads from opening two helpers and two sessions at the same time.
     */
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
}
