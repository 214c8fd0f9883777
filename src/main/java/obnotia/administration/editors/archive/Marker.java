/*
 * Carries no state; it only picks StackEntry's package-level constructor and is passed as null.
 */
package obnotia.administration.editors.archive;

class Marker
{
    Marker() {
    }
}
