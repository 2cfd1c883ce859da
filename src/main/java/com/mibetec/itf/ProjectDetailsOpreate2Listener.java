/*
 * Adds two more no-argument edit actions to the project-details callback set.
 */
package com.mibetec.itf;

public interface ProjectDetailsOpreate2Listener extends ProjectDetailsOpreateListener {
    void clickEditBaseInfo();

    void clickEditHistory();
}
