// Stand-in for the codbking date picker library (not served by the registry): called with the picked date.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
