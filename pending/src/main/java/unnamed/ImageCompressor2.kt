package unnamed

import android.content.Context
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

object ImageCompressor2 {

    suspend fun compress(
        context: Context,
        file: File,
        dispatcher: CoroutineContext = getDefaultDispatcher(),
        configurer: Config2.() -> Unit = { applyDefaults() }
    ): File = withContext(dispatcher) {
        // Works on a cache copy, never the input file; constraints run in order, each fed the
        // previous result.
        Config2().apply(configurer).constraints.fold(ImageFiles.copyToCache(context, file)) { compressedFile, constraint ->
            var result = compressedFile
            // Keep applying the constraint until the file satisfies it
            while (!constraint.isSatisfied(result)) {
                result = constraint.satisfy(result)
            }
            result
        }
    }
}
