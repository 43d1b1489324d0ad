/*
 * Holds scan results as date-grouped children in LiveData, shared through one companion instance.
 * addToGroup files each ChildItem under the BeanGroup with the same year, month and day, creating
 * that group first if it is absent. addSelection appends to the selected list and republishes it.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class ScanViewModel : BaseViewModel() {
    companion object {
        private var instance = ScanViewModel()
        fun getInstance(): ScanViewModel = instance
    }

    val groups = MutableLiveData(ArrayList<BeanGroup>())
    private val count = MutableLiveData(0)
    val busy = MutableLiveData(false)

    val selections = MutableLiveData(ArrayList<ChildItem>())

    private val edits = MutableLiveData(ArrayList<Any>())

    fun addSelection(childItem: ChildItem) {
        selections.value?.add(childItem)
        // Re-posting the same mutated list notifies observers, and postValue can be called off the
        // main thread.
        selections.postValue(selections.value)
    }

    fun addToGroup(childItem: ChildItem) {
        // Locking on the groups LiveData makes the lookup and the insert one step for concurrent
        // addToGroup callers.
        synchronized(groups) {
            var find = false
            groups.value?.apply {
                for (beanGroup in this) {
                    if (beanGroup.year == childItem.year && beanGroup.month==childItem.month &&beanGroup.day==childItem.day) {
                        find = true
                        break
                    }
                }
            }
            if (!find) {
                groups.value?.add(BeanGroup(
                    false,
                    childItem.year,
                    childItem.month,
                    childItem.day
                )
                )
            }
            groups.value?.apply {
                for (beanGroup in this) {
                    if (beanGroup.year == childItem.year&& beanGroup.month==childItem.month &&beanGroup.day==childItem.day) {
                        beanGroup.children().add(childItem)
                    }
                }
            }
        }
    }
}
