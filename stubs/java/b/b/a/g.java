// Stand-in for the game engine's byte list (stubs/): MQWebSocket appends bytes with i(byte);
// toString gives them as a JS array literal of signed values, e.g. [1,2,-3].
package b.b.a;

import java.util.ArrayList;
import java.util.List;

public class g {

    private final List<Byte> bytes = new ArrayList<>();

    public void i(byte b) {
        bytes.add(b);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 0; n < bytes.size(); n++) {
            if (n > 0) {
                sb.append(',');
            }
            sb.append(bytes.get(n));
        }
        return sb.append(']').toString();
    }
}
