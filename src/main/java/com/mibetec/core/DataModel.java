package com.mibetec.core;

/** What the older file screen keeps besides its list (FileManagerActivity holds one; nothing is read from it). */
public class DataModel {
}
