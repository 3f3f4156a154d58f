// Stand-in for the HTTP wrapper's request parameters (outside code, not served; scrambled name kept).
package e.g.a.c.e;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    final Map<String, String> urlParams = new LinkedHashMap<>();

    public b_2() {
    }

    public b_2(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public String toString() {
        return urlParams.toString();
    }
}
