/*
 * Covers two tool screens. ConversionActivity turns one audio file into another format and records
 * the output as a file row. AudioSelectActivity lists audio and opens the tool that matches its
 * page. Each test starts from ToolsFixtures.freshApp and uses ToolsFixtures to make tones, lay out
 * lists, read rows by type and read back the format, sample rate, channels and duration of output
 * files. Options are chosen by tapping list rows by adapter position; then the convert button is
 * pressed and the test waits for the screen to finish.
 */
package com.galvania.tecordtotext.tools

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AudioSelectActivity
import com.galvania.tecordtotext.ui.activity.ConversionActivity
import com.galvania.tecordtotext.ui.activity.SegmentationActivity
import com.galvania.tecordtotext.ui.activity.TailoringActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.Constants
import unnamed.DbManager
import unnamed.FileBean
import java.io.File
import java.nio.file.Files

/** The audio picker (AudioSelectActivity) and format conversion. */
@RunWith(RobolectricTestRunner::class)
class ConversionTest {
    private val dir = Files.createTempDirectory("conversion").toFile()

    @Before
    fun setUp() {
        ToolsFixtures.freshApp()
    }

    @After
    fun tearDown() {
        dir.deleteRecursively()
    }

    /**
     * Rows exist only after layout, so the list is laid out before the holder is looked up. The
     * idle runs the work the click posts.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        ToolsFixtures.layoutList(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun convertsMp3ToWavWithARow() {
        // A 3 s MP3 tone is the source.
        val tone = ToolsFixtures.tone(File(dir, "tone.mp3"), 3)
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversionActivity::class.java)
            .putExtra("file_name_key", tone.name)
            .putExtra("file_path_key", tone.path)
        val activity = Robolectric.buildActivity(ConversionActivity::class.java, intent).setup().get()

        // format WAV (row 0 is the list's title), sample rate 22050, mono
        tapRow(activity.findViewById(R.id.recycler_format), 2)
        tapRow(activity.findViewById(R.id.recycler_sampling), 6)
        tapRow(activity.findViewById(R.id.recycler_channel), 2)
        activity.findViewById<View>(R.id.btn).performClick()
        ToolsFixtures.idleUntil(60) { activity.isFinishing }
        // 2002 is the result code this screen finishes with after a conversion.
        assertEquals(2002, shadowOf(activity).resultCode)

        // Exactly one row of type 9 exists after the one conversion.
        val row = ToolsFixtures.rows(9).single()
        val out = File(row.path)
        // 转格式_<name>, made unique, in the conversion folder
        assertEquals(File(Constants.ROOT_PATH + Constants.outputSubDir).path, out.parent)
        // Only the prefix and the extension are fixed, since the name is made unique.
        assertTrue(out.name.startsWith("转格式_tone") && out.name.endsWith(".wav"))
        assertEquals(out.name, row.name)
        assertEquals(out.length(), row.size)
        assertTrue(row.md5.isNotEmpty())
        assertEquals("wav", ToolsFixtures.formatName(out))
        // 22050 Hz and one channel, as tapped above.
        assertEquals(22050, ToolsFixtures.sampleRate(out))
        assertEquals(1, ToolsFixtures.channels(out))
        assertEquals(3.0, ToolsFixtures.duration(out), 0.1)
        // the source is left as it was
        assertTrue(tone.exists())
    }

    @Test
    fun convertedNameKeepsTheWholeBaseName() {
        // no dot, and several dots: the base name is all before the last dot
        for ((name, base) in listOf("tone" to "tone", "tone.2024.05.mp3" to "tone.2024.05")) {
            // The source is made as src.mp3 and then renamed, so its content is MP3 while its name
            // has no extension or several dots.
            val tone = File(dir, name).also { ToolsFixtures.tone(File(dir, "src.mp3"), 1).renameTo(it) }
            val intent = Intent(RuntimeEnvironment.getApplication(), ConversionActivity::class.java)
                .putExtra("file_name_key", tone.name)
                .putExtra("file_path_key", tone.path)
            val activity = Robolectric.buildActivity(ConversionActivity::class.java, intent).setup().get()
            tapRow(activity.findViewById(R.id.recycler_format), 2)
            activity.findViewById<View>(R.id.btn).performClick()
            ToolsFixtures.idleUntil(60) { activity.isFinishing }
            // last() picks the row of this round, since the first round's row remains.
            val out = File(ToolsFixtures.rows(9).last().path)
            // The base is everything before the last dot, followed by an underscore. a.b.mp3 gives
            // 转格式_a.b_, and tone with no dot gives 转格式_tone_.
            assertTrue(out.name, out.name.startsWith("转格式_${base}_") && out.name.endsWith(".wav"))
            assertEquals("wav", ToolsFixtures.formatName(out))
        }
    }

    @Test
    fun pickerOpensTheToolOfItsPageAndKeepsTheLibrary() {
        // The row's path is never created on disk, yet the picker must still list it.
        val kept = FileBean().apply {
            fileName = "kept.mp3"
            filePath = File(dir, "kept.mp3").path
            isFolder = false
        }
        DbManager.getInstance().fileDao.insert(kept)
        // all-files access granted, so the picker also scans the device
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("storage")
        // setPackagesForUid ties this uid to the package, so the app-op mode set below is found
        // for the app.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val tools = listOf(ConversionActivity::class.java, SegmentationActivity::class.java, TailoringActivity::class.java)
        // Page 0, 1 and 2 map to conversion, segmentation and tailoring.
        for ((page, tool) in tools.withIndex()) {
            val intent = Intent(RuntimeEnvironment.getApplication(), AudioSelectActivity::class.java).putExtra("page_key", page)
            val controller = Robolectric.buildActivity(AudioSelectActivity::class.java, intent).setup()
            // Delivers window focus as a shown window would get it. The idle then runs what that
            // posts.
            controller.windowFocusChanged(true)
            shadowOf(Looper.getMainLooper()).idle()
            // the picker empties the DAO's cache before it lists the library: no row goes
            val rows = DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.Is_folder.eq(false))
            // Only the inserted row is listed, though its file is missing and the device is
            // scanned.
            assertEquals(listOf("kept.mp3"), rows.map { it.fileName })

            val activity = controller.get()
            // Selecting starts the page's tool for a result, passing the chosen path. Page 0 uses
            // request code 2001 and the others use 1006.
            activity.onBeanSelected(kept)
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(tool.name, started.intent.component!!.className)
            assertEquals(kept.filePath, started.intent.getStringExtra("file_path_key"))
            assertEquals(if (page == 0) 2001 else 1006, started.requestCode)
            // The controller is torn down so each page gets an activity of its own.
            controller.pause().stop().destroy()
        }
    }
}
