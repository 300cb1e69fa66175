/*
 * Receives each log write as three strings: src, el and desc.
 */
package DorleBex;

public interface LogSink {
    void write(String src, String el, String desc);
}
