package com.zenderia.chatoholic;
