// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** A routing command a service offers for a relation. */
public interface MSBCommand_I extends Serializable {
}
