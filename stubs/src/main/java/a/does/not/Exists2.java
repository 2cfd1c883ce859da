/* Stand-in for the hot-fix packer's pre-verify marker class; it is never loaded for real. */
package a.does.not;

public class Exists2 {
}
