/*
 * Wraps the greenDAO FileBeanDao of the current session in list, load, insert, update and delete
 * calls, plus an extension that ANDs any number of where-conditions and sorts by File_id. Each
 * call fetches the dao anew from DbManager's session, so nothing is kept here between calls.
 * insert and delete turn any exception into false, while loadAll, queryById and update let theirs
 * reach the caller.
 */
package unnamed

import com.elmemex.base.db.gen.FileBeanDao
import org.greenrobot.greendao.query.WhereCondition

/**
 * The queries the screens run on the file library (DbManager hands this out as fileDaoUtils and fileDao).
 * Rows come from the session's identity cache when already loaded; clearCache drops that cache so
 * the next query reads fresh rows. It deletes no rows.
 */
class FileDaoUtils {
    /**
     * A getter, not a stored field: every use asks DbManager's session for the dao again, so no
     * dao reference is held by this class.
     */
    private val dao: FileBeanDao get() = DbManager.getDaoSession().fileBeanDao

    /** The rows matching all conditions, in insertion order. */
    fun query(vararg conditions: WhereCondition): MutableList<FileBean> = dao.queryList(*conditions)

    fun loadAll(): MutableList<FileBean> = dao.loadAll()

    /** The row with this file id; it must exist. */
    fun queryById(id: Long): AudioFile = dao.load(id)

    /** Stores a new row; its file id is set on the bean. */
    fun insert(bean: FileBean): Boolean = try {
        dao.insert(bean)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun update(bean: FileBean) = dao.update(bean)

    fun delete(bean: FileBean): Boolean = try {
        dao.delete(bean)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Drops the cached rows (no row is deleted). */
    fun clearCache() = dao.detachAll()
}

/** The rows matching all conditions, in insertion order. */
fun FileBeanDao.queryList(vararg conditions: WhereCondition): MutableList<FileBean> {
    val builder = queryBuilder()
    // Each where call adds one more condition, and greenDAO joins them with AND; with no
    // conditions at all, every row is returned.
    for (condition in conditions) builder.where(condition)
    return builder.orderAsc(FileBeanDao.Properties.File_id).list()
}
