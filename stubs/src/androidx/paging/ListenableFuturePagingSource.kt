// A small working replacement of paging-guava's ListenableFuturePagingSource (androidx.paging:paging-guava
// is not served by the registry), with the members this project uses (audio2txt/data/AudioViewModel.java):
// a PagingSource whose subclasses load through a Guava ListenableFuture. load() suspends until the future
// is done and returns its LoadResult; a failed future throws its cause; cancelling the load cancels the
// future.
package androidx.paging

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class ListenableFuturePagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {

    abstract fun loadFuture(params: LoadParams<Key>): ListenableFuture<LoadResult<Key, Value>>

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
        val future = loadFuture(params)
        return suspendCancellableCoroutine { continuation ->
            future.addListener({
                try {
                    continuation.resume(getDone(future))
                } catch (e: ExecutionException) {
                    continuation.resumeWithException(e.cause ?: e)
                } catch (e: CancellationException) {
                    continuation.cancel(e)
                }
            }, DirectExecutor)
            continuation.invokeOnCancellation { future.cancel(false) }
        }
    }

    /** Reads a finished future, not giving up on an interrupt (it does not block, the future is done). */
    private fun <T> getDone(future: ListenableFuture<T>): T {
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /** Runs the listener on the thread that completes the future. */
    private object DirectExecutor : Executor {
        override fun execute(command: Runnable) {
            command.run()
        }
    }
}
