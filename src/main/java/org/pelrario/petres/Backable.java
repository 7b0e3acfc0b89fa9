package org.pelrario.petres;

/* Interface used to implement multi level canvas/components,
 * like "back" to a "Menu" 
 */

interface Backable {
    
    /**
     * Called by a dialog's Done to make this screen current again and resume it.
     */
    public void show();
}
