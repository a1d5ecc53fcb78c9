/*
 * Sorts note entities for display by a chosen mode, then by top.
 */
package com.za.marknote.note.presenter

import com.za.marknote.dataBase.entity.NoteEntity

class PreviewPresenter {

}

/**
 * Mode 0 sorts by time, newest first, and mode 1 by id descending. Any other value sorts by title
 * ascending, and compareValues puts null first. The final sort is stable, so a larger top comes
 * first and each top group keeps the first order.
 */
fun List<NoteEntity>.mySort(sortInt: Int): List<NoteEntity> {
    return when (sortInt) {
        0 -> {
            this.sortedWith { o1, o2 ->
                (o2.time.compareTo(o1.time))
            }

        }

        1 -> {
            this.sortedWith { o1, o2 ->
                compareValues(o2.id, o1.id)
            }
        }

        else -> {
            this.sortedWith { o1, o2 ->
                compareValues(o1.title, o2.title)
            }

        }

    }.sortedWith { o1, o2 ->
        //置top
        (o2.top.compareTo(o1.top))
    }
}
