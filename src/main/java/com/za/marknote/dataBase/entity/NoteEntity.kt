/*
 * Defines the Room row stored in table_note, where each primary-constructor property is one
 * column. Two secondary constructors cover common cases: building a new note stamped with the
 * current time, or building an object that carries only a known id.
 */
package com.za.marknote.dataBase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, a null id lets Room assign the key on insert. Data-class equality and copy
 * cover every property here, including time and trashTime, so two notes with the same content but
 * different timestamps are not equal.
 */
@Entity(tableName = "table_note")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true)//id必须非指定 自增
    val id: Long? = null,
    var time: Long,
    var category: String?,//分类
    val title: String?,
    val imageType: Int?,
    val imagePath: String?,
    val text: String?,
    var top: Boolean,
    val colorStyle: Int,
    val fontSize: Int = 1,
    val data: String,
    val planList: String?,
    var widgetId: Int?,//小部件ID
    val haveAudio: Boolean = false,//是否有音频
    val haveVideo: Boolean = false,//是否有视频
    val haveDrawing: Boolean = false, //是否含有绘图
    var calendarEventId: Long?,//关联的日历事件ID
    val executionTime: Long?,//执行时间
    val trashTime: Long? = null,//进入回收站的时间
    val customBackground: String?,//自定义背景
    val isHide: Boolean = false,//是否hide
    var categoryId: Long? = null,//分类
    val haveReminder:Boolean = false,//是否含有提醒
) {
    /**
     * Sets time from the clock at construction, so each call gets a new timestamp. It always
     * leaves category and trashTime null, and fontSize falls back to its default of 1 because it
     * is not passed.
     */
    constructor(
        id: Long? = null,
        categoryId: Long? = null,
        title: String?,
        imageType: Int?,
        imagePath: String?,
        text: String?,
        top: Boolean,
        colorStyle: Int,
        data: String,
        planList: String?,
        widgetId: Int?,
        haveAudio: Boolean,
        haveVideo: Boolean,
        haveDrawing: Boolean,
        calendarEventId: Long?,
        executionTime: Long?,
        customBackground: String?,
        isHide: Boolean,
        haveReminder: Boolean,
    ) : this(
        id = id,
        time = System.currentTimeMillis(),//时间戳
        category = null,
        title = title,
        imageType = imageType,
        imagePath = imagePath,
        text = text,
        top = top,
        colorStyle = colorStyle,
        data = data,
        planList = planList,
        widgetId = widgetId,
        haveAudio = haveAudio,
        haveVideo = haveVideo,
        haveDrawing = haveDrawing,
        calendarEventId = calendarEventId,
        executionTime = executionTime,
        trashTime = null,
        customBackground = customBackground,
        isHide = isHide,
        categoryId = categoryId,
        haveReminder = haveReminder,
    )

    /**
     * Keeps only the given id. time is 0, flags are false, data is empty and other nullable
     * columns are null.
     */
    constructor(id: Long) : this(
        id = id,
        time = 0,
        category = null,
        title = null,
        imageType = null,
        imagePath = null,
        text = null,
        top = false,
        colorStyle = 0,
        data = "",
        executionTime = null,
        planList = null,
        widgetId = null,
        haveAudio = false,
        haveVideo = false,
        haveDrawing = false,
        calendarEventId = null,
        trashTime = null,
        customBackground = null,
        isHide = false,
        categoryId = null,
        haveReminder = false,
    )
}
