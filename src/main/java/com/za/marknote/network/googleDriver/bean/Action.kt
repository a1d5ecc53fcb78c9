/*
 * Lists three kinds of change: add, update and delete.
 */
package com.za.marknote.network.googleDriver.bean

enum class Action {
     Add,
     Update,
     Delete
}
