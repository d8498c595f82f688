/* Stand-in for the AMap POI-search/city-chooser module (AMap sample code, no published artifact): only what this app calls. */
package com.amap.poisearch.searchmodule;

import com.amap.poisearch.util.CityModel;

/** The city chooser's contract with the screen that hosts it. */
public interface ICityChooseModule {
    interface IParentDelegate {
        void onChooseCity(CityModel city);

        void onCancel();
    }
}
