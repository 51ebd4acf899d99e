/*
 * Application subclass whose MainActivity reference stays null until assigned.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Application;

public class TheChemistryApplication extends Application {
    public MainActivity mainActivity=null;

}
