/*
 * Declares a class with no fields or methods; nothing here runs.
 */
package com.welvonex.rcfmulti;

public class Live_Streaming_Activity {
}
