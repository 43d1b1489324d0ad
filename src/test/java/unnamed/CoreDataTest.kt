/*
 * Checks the file table, the preference store and the VIP check against a fresh Robolectric
 * application for each test. setUp has to run first: it points BaseApplication at the new
 * application, clears DbManager's static session so the next DbManager call opens one on this
 * application's database, and initialises PreferenceHelper. The tests write rows through fileDao
 * or fileDaoUtils and read them back by property conditions, by id or with loadAll. Some tests
 * clear the session cache in between, so they can tell what is read from the table from what is
 * handed back from the cache.
 */
package unnamed

import android.app.Application
import com.elmemex.base.BaseApplication
import com.elmemex.base.db.gen.FileBeanDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The file library on Robolectric's SQLite, the shared preference keys and the VIP default. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreDataTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.appContext = app
        // each test has a fresh app (and database file): drop the session opened by the previous one
        DbManager::class.java.getDeclaredField("daoSession").apply { isAccessible = true }.set(null, null)
        // The tests and the VIP checks below read preferences through
        // PreferenceHelper.getInstance, so it is initialised with the same application each time.
        PreferenceHelper.init(app)
    }

    /**
     * No id is set here; the tests read the id back from the bean after insert. createTime comes
     * from the wall clock, so rows built in the same millisecond share it.
     */
    private fun file(name: String, folder: Long) = FileBean().apply {
        fileName = name
        folderId = folder
        isFolder = false
        createTime = System.currentTimeMillis()
    }

    @Test
    fun queryByFolderReturnsOnlyThatFoldersFiles() {
        val folder = FileBean().apply { fileName = "folder"; isFolder = true }
        // The folder goes in through fileDao, which returns true on success and fills
        // folder.fileId; that id then becomes the files' folderId.
        assertTrue(DbManager.getInstance().fileDao.insert(folder))
        val folderId = folder.fileId
        assertNotNull(folderId)
        DbManager.getInstance().fileDaoUtils.insert(file("a.mp3", folderId))
        DbManager.getInstance().fileDaoUtils.insert(file("b.mp3", folderId))
        // A folderId of 0 puts this file at the top level, outside the folder.
        DbManager.getInstance().fileDaoUtils.insert(file("root.mp3", 0))

        // Both conditions must hold, so the folder row itself is excluded by Is_folder even though
        // it could match on Folder_id.
        val inFolder = DbManager.getInstance().fileDaoUtils.query(
            FileBeanDao.Properties.Folder_id.eq(folderId),
            FileBeanDao.Properties.Is_folder.eq(false)
        )
        // file_name here, and name and file_id further down, are expected to give the same values
        // as fileName and fileId.
        assertEquals(listOf("a.mp3", "b.mp3"), inFolder.map { it.file_name })
        val atRoot = DbManager.getInstance().fileDaoUtils.query(
            FileBeanDao.Properties.Folder_id.eq(0),
            FileBeanDao.Properties.Is_folder.eq(false)
        )
        assertEquals(listOf("root.mp3"), atRoot.map { it.name })
        // This goes straight through the session's fileBeanDao; only the one folder row comes
        // back, because the three files are not folders.
        val folders = DbManager.getDaoSession().fileBeanDao.queryList(FileBeanDao.Properties.Is_folder.eq(true))
        assertEquals(listOf(folderId), folders.map { it.file_id })
    }

    @Test
    fun everySpellingReachesTheSameRow() {
        // The bean is filled through other spellings: path, size, modifiedTime and content are
        // expected to land in filePath, fileSize, createTime or saveTime, and dataText or
        // textJson.
        val bean = AudioFile().apply {
            file_name = "rec.wav"
            path = "/x/rec.wav"
            size = 42L
            modifiedTime = 1000L
            content = "{\"text\":\"hi\"}"
        }
        assertTrue(DbManager.getInstance().fileDaoUtils.insert(bean))
        val id: Long = bean.getFileId()!!

        // With the cache cleared, the row read next comes from the table and not from the bean
        // that was just inserted.
        DbManager.getInstance().fileDaoUtils.clearCache()
        val row = DbManager.getInstance().fileDaoUtils.queryById(id)
        assertEquals("rec.wav", row.fileName)
        assertEquals("/x/rec.wav", row.filePath)
        assertEquals(42L, row.fileSize)
        assertEquals(1000L, row.createTime)
        assertEquals(1000L, row.getSaveTime())
        assertEquals("{\"text\":\"hi\"}", row.dataText)
        assertEquals("{\"text\":\"hi\"}", row.textJson)
        val byName = DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.File_name.eq("rec.wav"))
        assertEquals(listOf(id), byName.map { it.fileId })
    }

    @Test
    fun clearCacheKeepsTheRows() {
        val utils = DbManager.getInstance().fileDaoUtils
        utils.insert(file("old.mp3", 0))
        utils.insert(file("other.mp3", 0))
        assertEquals("old.mp3", utils.loadAll()[0].fileName)
        // another writer changes the row behind the session's back
        DbManager.getDaoSession().database.execSQL(
            "UPDATE FILE_BEAN SET FILE_NAME = ? WHERE FILE_NAME = ?", arrayOf("new.mp3", "old.mp3")
        )
        // The session still hands back its cached bean, so the update made behind its back is not
        // visible yet.
        assertEquals("old.mp3", utils.loadAll()[0].fileName)

        // Once the cache is dropped, the query rebuilds the beans from the table and sees new.mp3.
        utils.clearCache()
        val rows = utils.query(FileBeanDao.Properties.Is_folder.eq(false))
        assertEquals(listOf("new.mp3", "other.mp3"), rows.map { it.fileName })
        DbManager.getInstance().fileDao.clearCache()
        // Clearing the caches drops only the cached objects; both rows are still there.
        assertEquals(2, utils.loadAll().size)
    }

    @Test
    fun oneSortKeyAndOneMediumTextSize() {
        PreferenceHelper.getInstance().putInt(Constants.SORT_KEY, 2)
        assertEquals(2, PreferenceHelper.getInstance().getInt(Constants.SORT_KEY))

        PreferenceHelper.getInstance().putString(Constants.TEXT_SIZE_KEY, Constants.TEXT_SIZE_MEDIUM)
        assertEquals(Constants.TEXT_SIZE_MEDIUM, PreferenceHelper.getInstance().getString(Constants.TEXT_SIZE_KEY))
    }

    @Test
    fun vipIsOffUntilTheSignedInUserHoldsIt() {
        // With no stored user, the function form and the property form both report false, and the
        // user id is 0.
        assertFalse(VipUtils.isVip())
        assertFalse(VipUtils.isVip)
        assertEquals(0, VipUtils.getUserId())

        val prefs = PreferenceHelper.getInstance()
        // A stored user with vip 0 and islogin true is still not VIP, but its id, 7, is read from
        // data.id.
        prefs.putString("userbean", "{\"msg\":\"OK\",\"data\":{\"id\":7,\"vip\":0}}")
        prefs.putBoolean("islogin", true)
        assertFalse(VipUtils.isVip())
        assertEquals(7, VipUtils.userId)

        prefs.putString("userbean", "{\"msg\":\"OK\",\"data\":{\"id\":7,\"vip\":1}}")
        assertTrue(VipUtils.isVip())
        // clearVip resets both the VIP flag and the user id.
        VipUtils.clearVip()
        assertFalse(VipUtils.isVip)
        assertEquals(0, VipUtils.getUserId())
    }
}
