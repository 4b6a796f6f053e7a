/*
 * Contract for what a button or entity runs when tapped.
 */
package ui;

/**
 * What a button or an entity does when it is tapped.
 */
public interface TapListener {
   void run();
}
