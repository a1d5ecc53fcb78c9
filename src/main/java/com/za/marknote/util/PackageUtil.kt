/*
 * Declares PackageUtil as an empty class with no members.
 */
package com.za.marknote.util

class PackageUtil
