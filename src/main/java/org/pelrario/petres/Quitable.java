/*
 * Callback with one quit method; PetresStarter passes its instance on to the game.
 */
package org.pelrario.petres;

interface Quitable {
    void quit();
}
