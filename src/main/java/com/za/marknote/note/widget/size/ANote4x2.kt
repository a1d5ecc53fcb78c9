/*
 * Empty subclass of ANoteWidget, inheriting all of its behavior under a distinct class.
 */
package com.za.marknote.note.widget.size

import com.za.marknote.note.widget.aNote.ANoteWidget

class ANote4x2 : ANoteWidget()
