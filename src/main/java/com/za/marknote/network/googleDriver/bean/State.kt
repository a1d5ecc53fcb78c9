/*
 * Enum of three states, Error, Doing and Success, with no behaviour.
 */
package com.za.marknote.network.googleDriver.bean

enum class State{
	Error,Doing,Success
}
