package com.za.marknote.note.activity

import com.google.gson.reflect.TypeToken
import com.za.marknote.dataBase.entity.TagEntity

/**
 * TypeToken，用于Gson反序列化标签列表
 */
class TagListTypeToken : TypeToken<List<TagEntity>>()
