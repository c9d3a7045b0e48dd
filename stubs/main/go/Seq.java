// Stand-in for go.Seq, the runtime class that `gomobile bind` copies into every library it builds
// (golang.org/x/mobile bind/java/Seq.java); it is published in no registry. Only the members the
// cymeza bindings call are here. The real class loads the Go library and counts the Go side's
// references; the stand-in engine (stubs/robolectric/shadows) keeps its objects on the Java side,
// so there is nothing to load and no reference to count.
package go;

public class Seq {
    /** Implemented by every Java handle of a Go object. */
    public interface GoObject {
        int incRefnum();
    }

    /** A Java handle of a Go object; the cymeza classes implement it. */
    public interface Proxy extends GoObject {
    }

    /** Called from Cymeza's static block so this class is set up first; nothing to set up here. */
    public static void touch() {}

    /** Links a handle to its Go object; the stand-in has no Go object to link. */
    public static void trackGoRef(int refnum, GoObject obj) {}

    /** Adds a Go-side reference each time a handle is passed to Go; the stand-in counts none. */
    public static void incGoRef(int refnum, GoObject obj) {}
}
