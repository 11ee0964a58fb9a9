package com.melleno.waps;
