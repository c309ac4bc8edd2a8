package com.evnoren.www.sangzi;

parcelable MusicInfo;
