/*
 * Empty public class with no fields or methods.
 */
package com.torrirel.log;

public class LogMarker {

}
