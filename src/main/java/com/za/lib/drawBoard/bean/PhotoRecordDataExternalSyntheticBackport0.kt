/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.za.lib.drawBoard.bean

class PhotoRecordDataExternalSyntheticBackport0
