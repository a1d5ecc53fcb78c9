/*
 * Describes one category choice for the note list widget (its kind, id, display name and count)
 * and carries it through a Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them. It falls back to All when the type reads back null, and to an empty
 * name when the name does.
 */
package com.za.marknote.widget.noteListWidget.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.za.marknote.R

data class CategoryItem(val type: CategoryType, val id: Long, var name: String, var size: Int) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CategoryType::class.java.classLoader) ?: CategoryType.All,
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryItem> {
        /**
         * Builds the catch-all entry, with id -1 and the localized "all" label.
         */
        fun makeAll(context: Context, size: Int): CategoryItem {
            val name = context.getString(R.string.all)
            return CategoryItem(CategoryType.All, -1, name, size)
        }

        override fun createFromParcel(parcel: Parcel): CategoryItem {
            return CategoryItem(parcel)
        }

        override fun newArray(size: Int): Array<CategoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
