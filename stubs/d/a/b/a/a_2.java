// Stand-in: replaces a string helper of the store billing library (joins two strings in a builder).
package d.a.b.a;

public final class a_2 {

    public static String l(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
