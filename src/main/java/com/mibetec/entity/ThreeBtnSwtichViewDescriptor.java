/*
 * Describes a switch view with three buttons: a label and a count for each button, matched by
 * position (One, Two, Three). The constructor sets all six values at once; the getters and setters
 * read or change single values.
 */
package com.mibetec.entity;

/**
 * ThreeBtnSwtichViewDescriptor
 * <ul>
 * 三个按钮的描述
 * </ul>
 */
public class ThreeBtnSwtichViewDescriptor {

    /**
     * Label for each button, in left-to-right order as named One, Two and Three.
     */
    public String tabOneName;
    public String tabTwoName;
    public String tabThreeName;
    /**
     * countOne belongs with tabOneName, countTwo with tabTwoName and countThree with tabThreeName.
     */
    public int countOne;
    public int countTwo;
    public int countThree;

    /**
     * Names come first and counts after, both in One, Two, Three order.
     */
    public ThreeBtnSwtichViewDescriptor(String tabOneName, String tabTwoName, String tabThreeName, int countOne, int countTwo, int countThree) {
        this.tabOneName = tabOneName;
        this.tabTwoName = tabTwoName;
        this.tabThreeName = tabThreeName;
        this.countOne = countOne;
        this.countTwo = countTwo;
        this.countThree = countThree;
    }

    public String getTabOneName() {
        return tabOneName;
    }

    public void setTabOneName(String tabOneName) {
        this.tabOneName = tabOneName;
    }

    public String getTabTwoName() {
        return tabTwoName;
    }

    public void setTabTwoName(String tabTwoName) {
        this.tabTwoName = tabTwoName;
    }

    public String getTabThreeName() {
        return tabThreeName;
    }

    public void setTabThreeName(String tabThreeName) {
        this.tabThreeName = tabThreeName;
    }

    public int getCountOne() {
        return countOne;
    }

    public void setCountOne(int countOne) {
        this.countOne = countOne;
    }

    public int getCountTwo() {
        return countTwo;
    }

    public void setCountTwo(int countTwo) {
        this.countTwo = countTwo;
    }

    public int getCountThree() {
        return countThree;
    }

    public void setCountThree(int countThree) {
        this.countThree = countThree;
    }
}
