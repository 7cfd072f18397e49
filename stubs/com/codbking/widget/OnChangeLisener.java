// Stand-in for the codbking date picker library (not served by the registry): called while the wheels turn.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
