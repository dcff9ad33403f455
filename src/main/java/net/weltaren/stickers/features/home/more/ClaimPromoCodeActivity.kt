package net.weltaren.stickers.features.home.more
