/*
 * Lists the kinds of widget category, and parcels each one as its constant name.
 */
package com.za.marknote.widget.noteListWidget.bean

import android.os.Parcel
import android.os.Parcelable

enum class CategoryType : Parcelable {
    All, Folder, Tag, Today;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryType> {
        /**
         * Matches by exact constant name and returns All for any name that does not match: "Tag"
         * gives Tag, but "tag" gives All.
         */
        fun getByName(name: String) = CategoryType.values()
            .firstOrNull { it.name == name } ?: All

        override fun createFromParcel(parcel: Parcel): CategoryType {

            return getByName(parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<CategoryType?> {
            return arrayOfNulls(size)
        }
    }
}
