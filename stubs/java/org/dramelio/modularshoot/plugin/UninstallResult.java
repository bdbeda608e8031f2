// Stand-in for ModularShoot's UninstallResult: the outcome of taking a plugin off a gun.
package org.dramelio.modularshoot.plugin;

/** Success carries {@link Reason#NONE}; a failure carries why. */
public record UninstallResult(boolean success, Reason reason) {

    public enum Reason { NONE, NOT_A_GUN, UUID_NOT_FOUND, LOCKED, WOULD_OVERFLOW, CANCELED }

    public static UninstallResult ok() {
        return new UninstallResult(true, Reason.NONE);
    }

    public static UninstallResult failure(Reason reason) {
        return new UninstallResult(false, reason);
    }
}
