package com.model;

/** Paging parameters of the shop collection list. */
public class PageParams extends AppSettings {

}
