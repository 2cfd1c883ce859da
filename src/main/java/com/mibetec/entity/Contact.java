package com.mibetec.entity;

import java.io.Serializable;

public class Contact implements Serializable {
}
