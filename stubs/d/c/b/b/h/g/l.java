// Stand-in: replaces the store billing library's empty immutable list.
package d.c.b.b.h.g;

import java.util.Collections;
import java.util.List;

public final class l {
    public static final List m = Collections.emptyList();
}
