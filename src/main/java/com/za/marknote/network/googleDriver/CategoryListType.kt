/*
 * Gives Gson the full generic type needed to read a list of CategoryEntity.
 */
package com.za.marknote.network.googleDriver

import com.google.gson.reflect.TypeToken
import com.za.marknote.dataBase.entity.CategoryEntity

class CategoryListType : TypeToken<List<CategoryEntity>>()
